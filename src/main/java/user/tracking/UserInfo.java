/*
 * Immutable value holding three counts: recent ads, saved ads and saved searches. Equality,
 * hashing and the string form all depend on exactly those three fields.
 */
package user.tracking;

import app.dispatch.HashUtils;

import app.text.UrlUtils;

public final class UserInfo {

    public final int recentAdsCount;
    public final int savedAdsCount;
    public final int savedSearchesCount;


    public UserInfo(int recentAdsCount, int savedAdsCount, int savedSearchesCount) {
        this.recentAdsCount = recentAdsCount;
        this.savedAdsCount = savedAdsCount;
        this.savedSearchesCount = savedSearchesCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof UserInfo)) return false;

        UserInfo that = (UserInfo) o;

        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.recentAdsCount != that.recentAdsCount) return false;
        if (this.savedAdsCount != that.savedAdsCount) return false;
        if (this.savedSearchesCount != that.savedSearchesCount) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts as recentAdsCount times 31, HashUtils.combine then folds in
        // savedAdsCount, and savedSearchesCount is added last, so equal objects always hash alike.
        int result = Integer.hashCode(this.recentAdsCount) * 31;
        result = HashUtils.combine(this.savedAdsCount, result, 31);
        return Integer.hashCode(this.savedSearchesCount) + result;
    }

    @Override
    public String toString() {
        // The prefix up to savedSearchesCount= is built here, and the last count and closing
        // parenthesis are passed to UrlUtils.appendAndBuild to finish the string.
        return UrlUtils.appendAndBuild(new StringBuilder("UserInfo(recentAdsCount=").append(this.recentAdsCount)
            .append(", savedAdsCount=").append(this.savedAdsCount)
            .append(", savedSearchesCount="), this.savedSearchesCount, ")");
    }
}
