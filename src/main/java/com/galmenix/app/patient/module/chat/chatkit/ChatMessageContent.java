/*
 * Plain mutable holder for the user info and text that a chat row shows.
 */
package com.galmenix.app.patient.module.chat.chatkit;

public class ChatMessageContent {
    public String avatarUrl;
    public String time;
    public String subtitle;
    public String remark;
    public String name;
}
