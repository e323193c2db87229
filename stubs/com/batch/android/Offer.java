// Stand-in for the Batch SDK's offer: its features, resources and additional parameters.
package com.batch.android;

import java.util.List;
import java.util.Map;

public class Offer
{
    private final List<Feature> mFeatures;
    private final List<Resource> mResources;
    private final Map<String, String> mAdditionalParameters;

    public Offer(List<Feature> features, List<Resource> resources, Map<String, String> additionalParameters)
    {
        mFeatures = features;
        mResources = resources;
        mAdditionalParameters = additionalParameters;
    }

    public List<Feature> getFeatures() { return mFeatures; }

    public List<Resource> getResources() { return mResources; }

    public Map<String, String> getOfferAdditionalParameters() { return mAdditionalParameters; }
}
