/*
 * Payload of an index reply, holding the ShineSession list that Gson fills.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.message.db.auto_gen.ShineSession;

import java.util.ArrayList;

public class RetrieveIndexResult$Data implements KeepBase {
    public ArrayList<ShineSession> list;
}
