/*
 * Empty marker interface that declares no methods for implementers to supply.
 */
package com.cm.show.pages.login;

public interface LoginHandler$OnLoginListener {}
