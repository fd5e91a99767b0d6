/*
 * Declares a countdown hub that registers java.util.Observer holders, starts and stops the
 * countdown, and refreshes a bound RecyclerView's adapter.
 */
package com.prisalin.ralvodex.function.sign.bean;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Observer;

public interface ICountDownCenter {
  public boolean containHolder(Observer observer);

  public void startCountdown();

  public void stopCountdown();

  public void deleteObservers();

  public void addObserver(Observer observer);

  public void notifyAdapter();

  public void bindRecyclerView(RecyclerView recyclerView);

}
