package com.vellatix.hyitong.distribution;

import android.support.v4.content.FileProvider;

/**
 * Adds no behaviour; every method comes unchanged from FileProvider.
 */
public class MyFileProvider extends FileProvider {

}
