/*
 * Holds a ReadState and a code string in two public fields and implements KeepBase.
 */
package com.cm.show.pages.personal.event;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.main.data.db.auto_gen.ReadState;

public class PersonalLikeReadStateEvent implements KeepBase {
    public ReadState data;
    public String code;
}
