/*
 * Marker annotation, kept only in source, tagging SoundUtils sound-type int parameters.
 */
package com.brinotro.tsspeechrecognizer.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ASoundType {
}
