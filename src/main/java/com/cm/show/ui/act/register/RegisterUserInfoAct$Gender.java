/*
 * Declares an empty public class with no fields or methods.
 */
package com.cm.show.ui.act.register;

public class RegisterUserInfoAct$Gender {}
