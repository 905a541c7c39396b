/*
 * Stand-in for the DLNA renderer's media item, as the plugin hands it to a DLNA command.
 */
package com.landerel.dlna;

public class DLNAMedia {

    private final String uri;
    private final String title;
    private final String artist;
    private final String album;
    private final String albumiconuri;

    public DLNAMedia(String uri, String title, String artist, String album, String albumiconuri) {
        this.uri = uri;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumiconuri = albumiconuri;
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getAlbumiconuri() {
        return albumiconuri;
    }
}
