/*
 * Stand-in for TI's comm proxy library, which is not to be had: the classroom network's log-in,
 * which is not rebuilt, so the stand-in calls none of its members.
 */
package com.ti.et.education.commproxy;

public interface IAuthenticator {
}
