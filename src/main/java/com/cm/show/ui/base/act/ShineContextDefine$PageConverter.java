package com.cm.show.ui.base.act;

public final class ShineContextDefine$PageConverter {
    // Maps a page to the scene type used for the activity time report; 0 means no report.
    public static byte toSceneType(byte page) {
        // Pages 1, 3, 4 and 5 yield 0, which makes ShineContextImpl skip the scene report.
        byte sceneType = 0;
        switch (page) {
        case 1:
        case 3:
        case 4:
        case 5:
            return sceneType;

        case 2:
            return 15;

        case 6:
            return 7;

        case 7:
            return 4;

        case 8:
            return 10;

        case 13:
            return 3;

        case 27:
            return 11;

        // Any unlisted page, including ShineContextImpl's default 114, maps to 114.
        default:
            return 114;
        }
    }

    // Maps a page to the page id used for the entry report; pages reopened from the back stack report as 2.
    public static byte toReportPage(byte page, boolean fromBackStack) {
        byte reportPage = 1;
        // Back stack takes precedence over the page value, even for page 1.
        if (fromBackStack) {
            reportPage = 2;
        } else if (1 == page) {
            // 0 makes reportPageEntry skip reportDau for page 1.
            reportPage = 0;
        } else {
            switch (page) {
            case 2:
                // Page 2 keeps the initial value 1.
                break;
            case 3:
                reportPage = 3;
                break;
            case 4:
                reportPage = 6;
                break;
            case 5:
                reportPage = 7;
                break;
            case 6:
                reportPage = 9;
                break;
            case 7:
                reportPage = 5;
                break;
            case 8:
                reportPage = 10;
                break;
            case 9:
                reportPage = 11;
                break;
            case 10:
                reportPage = 12;
                break;
            case 11:
                reportPage = 13;
                break;
            case 12:
                reportPage = 14;
                break;

            // Unlisted pages, including 114, report as 114.
            default:
                reportPage = 114;
                break;
            }
        }
        return reportPage;
    }
}
