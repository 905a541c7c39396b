/*
 * Stand-in for the QPlay renderer's track, as the plugin hands it to a QPlay command.
 */
package com.landerel.qplay;

import java.util.List;

public class QPlayTrack {

    public String songID;
    public String title;
    public String creator;
    public String album;
    public String albumArtURI;
    public List<String> trackURIs;
}
