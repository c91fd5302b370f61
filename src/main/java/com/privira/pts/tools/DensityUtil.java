package com.privira.pts.tools;

/**
 * dp to px: AppTools.dip2px under the name ProductListAdapter calls.
 */
public class DensityUtil extends AppTools {
}
