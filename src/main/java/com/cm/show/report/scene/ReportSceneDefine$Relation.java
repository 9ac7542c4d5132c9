/*
 * Maps a type string to a relation code, ignoring case: "50008" gives 3, "50001" gives 1, "50003"
 * gives 2, and anything else, including null, gives 0.
 */
package com.cm.show.report.scene;

public final class ReportSceneDefine$Relation {
	
	public static final byte toRelation(String type) {
		byte relation = 0;
		if ("50008".equalsIgnoreCase(type)) {
			relation = 3;
		} else if ("50001".equalsIgnoreCase(type)) {
			relation = 1;
		} else if ("50003".equalsIgnoreCase(type)) {
			relation = 2;
		}
		return relation;
	}
}
