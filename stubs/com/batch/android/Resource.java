// Stand-in for the Batch SDK's resource, of which the app reads nothing.
package com.batch.android;

public class Resource
{
}
