/*
 * Top-level holder that pairs a string code with one OtherDetailResult$Data payload.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

public class OtherDetailResult implements KeepBase {
    public String code;
    public OtherDetailResult$Data data;
}
