/*
 * Holds the shared MessageRequestManager, built once when this class initializes.
 */
package com.cm.show.pages.message.request;

final class MessageRequestManagerHolder {

    static MessageRequestManager instance = new MessageRequestManager((byte) 0);


}
