// Stand-in for Play Games' client: it keeps each leaderboard's best score and each achievement's steps,
// as the games service would, and its screens' intents carry them.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;

public class GamesClient
{
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_SCORE = "score";
    public static final String EXTRA_STEPS = "steps";

    private final HashMap<String, Long> mBestScores = new HashMap<>();
    private final HashMap<String, Integer> mSteps = new HashMap<>();

    public void submitScore(String leaderboardId, long score)
    {
        mBestScores.merge(leaderboardId, score, Math::max);
    }

    public void incrementAchievement(String achievementId, int numSteps)
    {
        mSteps.merge(achievementId, numSteps, Integer::sum);
    }

    public Intent getLeaderboardIntent(String leaderboardId)
    {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
                .putExtra(EXTRA_SCORE, mBestScores.get(leaderboardId));
    }

    public Intent getAchievementsIntent()
    {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                .putExtra(EXTRA_STEPS, new HashMap<>(mSteps));
    }
}
