/*
 * Supplies BaseEndlessAdapter with page loads for one film's comments. load asks CommentsService
 * for a page, then asks VkUsersService for those comments' authors with the photo field, and
 * attaches each author to its comment. appendCachedData then adds the loaded list to the wrapped
 * adapter.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.PaginationList;
import com.quasalor.mobile.core.service.CommentsService;
import com.quasalor.mobile.core.service.VkUsersService;
import com.quasalor.mobile.util.FilmCommentsUtils;

import javax.inject.Inject;

/**
 * Loads a film's later pages of comments with their VK authors attached.
 */
public class CommentsEndlessAdapter extends BaseEndlessAdapter<Comment> {

  @Inject
  CommentsService commentsService;

  @Inject
  VkUsersService vkUsersService;

  private final String filmId;

  public CommentsEndlessAdapter(Context context, ListAdapter wrapped, String filmId) {
    super(context, wrapped);
    this.filmId = filmId;
  }

  @Override
  protected PaginationList<Comment> load(int page) {
    PaginationList<Comment> comments = commentsService.getComments(filmId, page);
    FilmCommentsUtils.updateCommentsWithAuthors(comments,
        vkUsersService.getUsers(FilmCommentsUtils.getAuthorIds(comments), "photo"));
    return comments;
  }

  @Override
  protected void appendCachedData() {
    CommentsAdapter adapter = (CommentsAdapter) getWrappedAdapter();
    // The wrapped adapter must be a CommentsAdapter; any other adapter makes this cast throw
    // ClassCastException.
    adapter.addAll(paginationList);
  }
}
