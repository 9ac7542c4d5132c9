package com.cm.show.ui.act.draft;

import com.cm.show.ui.shine.ShineBaseActivity$BasePageFrom;

/**
 * 页面来源
 */
public final class DraftActivity$PageFrom extends ShineBaseActivity$BasePageFrom {}
