package com.cmcm.push;

public final class BuildConfig {
}
