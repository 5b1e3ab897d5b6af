/*
 * Holds an announcement's text, filled by Gson from the login reply.
 */
package com.galneza.network.model;

public class AnnouncementResult {
    private String content;

    public String getContent() {
        return content;
    }
}
