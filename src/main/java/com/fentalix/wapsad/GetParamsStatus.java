/*
 * Outcome of WapsAdParamsEngine's fetch: failed while trying, got once a URL succeeds.
 */
package com.fentalix.wapsad;

public enum GetParamsStatus {
	EHaveNotGotParams,
	EGetParamsFailed,
	EGotParams
}
