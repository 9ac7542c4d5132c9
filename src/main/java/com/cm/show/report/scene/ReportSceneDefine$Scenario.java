/*
 * Declares no members; scenario codes are passed as byte literals to setScenario.
 */
package com.cm.show.report.scene;

public final class ReportSceneDefine$Scenario {
}
