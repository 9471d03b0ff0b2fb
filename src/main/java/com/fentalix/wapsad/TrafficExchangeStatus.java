/*
 * States of a traffic-exchange check, ending in whether the point count is enough.
 */
package com.fentalix.wapsad;

public enum TrafficExchangeStatus {
	EGetTrafficExchangeFailed,
	ENeverGotTrafficExchange,
	ETrafficExchangeNotOpen,
	EHaveNotReachLaunchTimeLimit,
	ENeverGotPointCount,
	EGetPointCountFailed,
	EPointCountEnough,
	EPointCountNotEnough
}
