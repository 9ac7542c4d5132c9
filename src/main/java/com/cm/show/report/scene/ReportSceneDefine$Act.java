/*
 * Declares no members; act codes are passed as byte literals to scene constructors.
 */
package com.cm.show.report.scene;

public final class ReportSceneDefine$Act {
}
