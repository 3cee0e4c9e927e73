// Stand-in for Hyphenate helpdesk's model.Content (not served by any registry): helpdesk content a
// message can carry (Message.addContent).
package com.hyphenate.helpdesk.model;

public interface Content {
}
