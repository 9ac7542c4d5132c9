/*
 * String iterable interface adding nothing beyond Iterable<String>.
 */
package com.cm.crash;

public interface PathOperFunc$IKStringList extends Iterable<String> {
}
