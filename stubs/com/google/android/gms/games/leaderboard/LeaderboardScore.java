// Stand-in for Google Play games services.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
    private final long rank;
    private final long rawScore;
    final String playerId;

    LeaderboardScore(long rank, long rawScore, String playerId) {
        this.rank = rank;
        this.rawScore = rawScore;
        this.playerId = playerId;
    }

    public long getRank() { return rank; }
    public long getRawScore() { return rawScore; }
    /**
     * Built from the holder's id, not from a profile name as in the library.
     */
    public String getScoreHolderDisplayName() { return new com.google.android.gms.games.Player(playerId).getDisplayName(); }
}
