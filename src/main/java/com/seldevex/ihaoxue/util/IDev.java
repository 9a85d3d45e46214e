/*
 * Package-private contract with two accessors, each returning a Dev_MountInfo.DevInfo.
 */
package com.seldevex.ihaoxue.util;

interface IDev {

	Dev_MountInfo.DevInfo getInternalInfo();

	Dev_MountInfo.DevInfo getExternalInfo();
}
