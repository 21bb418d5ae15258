package mirelio.activity.home;

/** 切换用户线程：等推送标签删除后，通知首页清除登录信息并退出 */
class SwitchUserThread extends Thread {
	final HomeClickListener owner;

	SwitchUserThread(HomeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		owner.activity.exitHandler.sendEmptyMessage(2);
	}
}
