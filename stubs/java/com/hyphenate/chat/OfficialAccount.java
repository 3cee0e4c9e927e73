// Stand-in for Hyphenate helpdesk's chat.OfficialAccount (not served by any registry): the service
// account a conversation is with.
package com.hyphenate.chat;

public class OfficialAccount {
    private final String id;
    private final String name;
    private final String img;

    public OfficialAccount(String id, String name, String img) {
        this.id = id;
        this.name = name;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Avatar URL, possibly scheme-relative ("//..."), or null. */
    public String getImg() {
        return img;
    }
}
