package com.cm.show.pages.setting;
