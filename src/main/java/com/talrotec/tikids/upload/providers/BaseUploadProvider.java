/*
 * Shared bookkeeping for upload providers: a task sits in one of four in-memory lists (queued,
 * completed, failed, cancelled) and moves between them as it is queued, restarted, cancelled,
 * completed or removed. Mutating methods synchronize on the provider and call
 * manager.notifyObservers after each change so observers can refresh. Subclasses supply the real
 * startUpload and upload; the base startUpload does nothing. The getters return new lists, so
 * callers can iterate without holding the lock.
 */
package com.talrotec.tikids.upload.providers;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.bean.upload.UploadProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseUploadProvider
  implements UploadProvider
{
  AbstractUploadManager manager;
  /**
   * Cancelled tasks are tracked here but are not included in getAllUploads.
   */
  ArrayList cancelledUploads = new ArrayList();
  ArrayList failedUploads = new ArrayList();
  ArrayList queuedList = new ArrayList();
  ArrayList completedUploads = new ArrayList();

  public BaseUploadProvider(AbstractUploadManager manager) {
    this.manager = manager;
  }

  @Override
  public synchronized void cancelUpload(List tasks)
  {
    // A null list is treated as empty.
    int i = tasks == null ? 0 : tasks.size();
    for (int j = 0; j < i; j++) {
      IUploadTaskBean task = (IUploadTaskBean)tasks.get(j);
      // Delete scope 2 is set before cancel() is called. Only tasks whose cancel() returns true
      // move to the cancelled list.
      task.setDeleteScope(2);
      if (task.cancel()) {
        this.cancelledUploads.add(task);
        updateLists(task);
        this.manager.notifyObservers();
      }
    }
    setTitleStatus();
  }

  @Override
  public synchronized void clear()
  {
    this.cancelledUploads.clear();
    this.failedUploads.clear();
    // Queued tasks are paused, not cancelled, before the list is emptied.
    int i = this.queuedList.size();
    for (int j = 0; j < i; j++) {
      ((IUploadTaskBean)this.queuedList.get(j)).pause();
    }
    this.queuedList.clear();
    this.completedUploads.clear();
    // With the manager set to null, any method here that calls manager.notifyObservers cannot be
    // used after clear().
    this.manager = null;
  }

  @Override
  public ArrayList getAllUploads()
  {
    // The order is queued, then completed, then failed; cancelled tasks are left out.
    ArrayList list = new ArrayList();
    list.addAll(this.queuedList);
    list.addAll(this.completedUploads);
    list.addAll(this.failedUploads);
    return list;
  }

  @Override
  public ArrayList getCompletedUploads()
  {
    ArrayList list = new ArrayList();
    list.addAll(this.completedUploads);
    return list;
  }

  @Override
  public ArrayList getFailUploads()
  {
    ArrayList list = new ArrayList();
    list.addAll(this.failedUploads);
    return list;
  }

  @Override
  public ArrayList getQueuedUploads()
  {
    ArrayList list = new ArrayList();
    list.addAll(this.queuedList);
    return list;
  }

  @Override
  public boolean hasTask()
  {
    return this.queuedList.size() > 0;
  }

  @Override
  public synchronized boolean queueUpload(IUploadTaskBean bean)
  {
    // A task whose id already appears among completed or queued uploads is rejected with false.
    // The failed list is not checked, so a failed task can be queued again.
    Iterator completedIterator = this.completedUploads.iterator();
    while (completedIterator.hasNext()) {
      IUploadTaskBean completed = (IUploadTaskBean)completedIterator.next();
      if (completed.getId() == bean.getId()) return false;

    }

    Iterator queuedIterator = this.queuedList.iterator();
    while (queuedIterator.hasNext()) {
      IUploadTaskBean queued = (IUploadTaskBean)queuedIterator.next();
      if (queued.getId() == bean.getId()) return false;

    }

    // The task is added and started only after saveToDB succeeds; a failed save returns false and
    // leaves the lists unchanged.
    if (bean.saveToDB()){
      this.queuedList.add(bean);
      this.manager.notifyObservers();
      startUpload(bean);
      return true;
    }

    return false;
  }

  @Override
  public synchronized boolean reStartUpload(IUploadTaskBean bean)
  {
    // Removing before adding moves the task to the end of the queue and keeps it from appearing
    // twice if it was already queued.
    this.failedUploads.remove(bean);
    this.queuedList.remove(bean);
    this.queuedList.add(bean);
    this.manager.notifyObservers();
    startUpload(bean);
    return true;
  }

  @Override
  public synchronized void removeUpload(List tasks)
  {
    int i = tasks == null ? 0 : tasks.size();
    for (int j = 0; j < i; j++) {
      IUploadTaskBean task = (IUploadTaskBean)tasks.get(j);
      updateLists(task);
      task.deleteById();
      this.manager.notifyObservers();
    }
  }

  @Override
  public synchronized boolean removeUploadJob(IUploadTaskBean bean)
  {
    // Despite the name, the task moves from queued to failed rather than being dropped, and it
    // stays visible through getFailUploads.
    this.failedUploads.add(bean);
    this.queuedList.remove(bean);
    this.manager.notifyObservers();
    return true;
  }

  @Override
  public synchronized void removeUploadRecordAndFile(List tasks)
  {
    int i = tasks == null ? 0 : tasks.size();
    for (int j = 0; j < i; j++) {
      IUploadTaskBean task = (IUploadTaskBean)tasks.get(j);
      updateLists(task);
      task.deleteRecordAndFileById();
      this.manager.notifyObservers();
    }
  }

  @Override
  public void setTitleStatus()
  {
    // Does nothing when no main activity is registered. It requests a reload when idle or offline,
    // and a refresh while tasks remain.
    if (DataCache.mainActivityInstance != null) {
      if ((!hasTask()) || (TikidsApp.getInstance().isNetworkDisconnected()))
        DataCache.mainActivityInstance.requestReload();
      else
        DataCache.mainActivityInstance.requestRefresh();
    }
  }

  @Override
  public void startUpload(Object task)
  {
  }

  @Override
  public synchronized boolean startUploadAllJobs()
  {
    return true;
  }

  @Override
  public synchronized void uploadCompleted(IUploadTaskBean bean)
  {
    this.queuedList.remove(bean);
    // Status 2 files the task as failed, and status 1 puts it at the head of completed; any other
    // status leaves it in no list. Because of the cast, a task with status 1 must be a
    // MomentsBean.
    if (bean.getSendResultStatus() == 2)
      this.failedUploads.add(bean);
    else if (bean.getSendResultStatus() == 1) {
      this.completedUploads.add(0, (MomentsBean)bean);
    }
  }

  private synchronized void updateLists(IUploadTaskBean bean)
  {
    // Status 1 removes the task only from completed, status 2 removes it from failed and queued,
    // and anything else removes it from queued. A cancelled task stays in cancelledUploads.
    if (bean.getSendResultStatus() == 1) {
      this.completedUploads.remove(bean);
    } else if (bean.getSendResultStatus() == 2) {
      this.failedUploads.remove(bean);
      this.queuedList.remove(bean);
    } else {
      this.queuedList.remove(bean);
    }
  }
}
