/* Stand-in for the AppBrain SDK (ad service, not rebuilt): the ad option BaseAdActivity picks. */
package com.appbrain;

public enum b_2 {
    m
}
