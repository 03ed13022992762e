/*
 * Joins comments with their VK users. getAuthorIds builds the id list to request, and
 * updateCommentsWithAuthors matches the returned users back to comments by id.
 */
package com.quasalor.mobile.util;

import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.VkUser;

import java.util.List;

public final class FilmCommentsUtils {

    private FilmCommentsUtils() {
    }

    /**
     * The comments' author ids for users.get: authors 5, 7 and 5 give "5,7,5,"; every comment
     * contributes its id, repeats included.
     */
    public static String getAuthorIds(List<Comment> comments) {
        StringBuilder uidsBuilder = new StringBuilder();
        for (Comment comment : comments) {
            uidsBuilder.append(comment.getAuthorId()).append(",");
        }
        return uidsBuilder.toString();
    }

    /**
     * Attaches to each comment the user with its author id; a comment whose author is not among
     * the users keeps none.
     */
    public static void updateCommentsWithAuthors(List<Comment> comments, List<VkUser> users) {
        for (Comment comment : comments) {
            for (VkUser user : users) {
                // Matching is a nested scan that costs up to comments times users comparisons; for
                // example, 20 comments and 15 users give up to 300. The break keeps the first user
                // with a matching id.
                if (user.getId() == comment.getAuthorId()) {
                    comment.setAuthor(user);
                    break;
                }
            }
        }
    }
}
