/*
 * Subclasses FileProvider without adding anything, so it behaves exactly like the base provider.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.support.v4.content.FileProvider;

@Deprecated
public class UpdateFileProvider extends FileProvider {

}
