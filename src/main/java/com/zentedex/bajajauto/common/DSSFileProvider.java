/*
 * Empty subclass of the AndroidX FileProvider that adds no behaviour of its own.
 */
package com.zentedex.bajajauto.common;

import androidx.core.content.FileProvider;

public class DSSFileProvider extends FileProvider {
}
