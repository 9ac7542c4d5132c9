/*
 * Declares a public class with no fields or methods.
 */
package com.cm.show.CloudControl;

public class CloudKeyDef {
}
