/*
 * Listener type that UserMatchAnimView stores for component clicks; declares no methods.
 */
package com.cm.show.ui.anim.usermatch;

public interface UserMatchAnimView$OnComponentClickedListener {
}
