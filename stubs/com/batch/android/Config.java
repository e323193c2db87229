// Stand-in for the Batch SDK's configuration: the app's API key.
package com.batch.android;

public class Config
{
    private final String mApiKey;

    public Config(String apiKey) { mApiKey = apiKey; }
}
