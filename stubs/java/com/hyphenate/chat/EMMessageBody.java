// Stand-in for Hyphenate's chat.EMMessageBody (not served by any registry): a message's payload.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
