/*
 * Empty class that declares no fields or methods.
 */
package com.cm.show.report.scene;

public final class ReportSceneDefine {
}
