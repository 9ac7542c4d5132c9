package com.cm.show.ui;

/**
 * ShineFlowLayout's record of one measured child: its index among the children and its measured
 * size.
 */
final class ChildInfo {
    int index;
    int width;
    int height;
}
