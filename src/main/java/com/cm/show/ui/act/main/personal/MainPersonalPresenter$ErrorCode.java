/*
 * Empty final class with no fields or methods.
 */
package com.cm.show.ui.act.main.personal;

public final class MainPersonalPresenter$ErrorCode {
}
