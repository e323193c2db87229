// Stand-in for the Batch SDK's configuration; with no Batch server, the API key goes nowhere.
package com.batch.android;

public class Config
{
    public Config(String apiKey) { }
}
