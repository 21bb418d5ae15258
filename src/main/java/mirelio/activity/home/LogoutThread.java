package mirelio.activity.home;

/** 安全退出线程：等推送标签删除后，通知首页退出登录 */
class LogoutThread extends Thread {
	final HomeClickListener owner;

	LogoutThread(HomeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		owner.activity.exitHandler.sendEmptyMessage(1);
	}
}
