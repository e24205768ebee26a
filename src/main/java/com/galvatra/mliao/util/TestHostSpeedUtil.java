/*
 * Measures TCP connect time to each host in a list and passes the best result, or null, to the
 * abstract fetchBestHost. run starts a thread per host, and each of those starts ten threads. Each
 * of these makes one 500 ms connect attempt and appends the elapsed time, or 0 on failure, to a
 * list shared by that host's attempts. The tenth append triggers putHostCost, which turns the
 * samples into a trimmed average. putHostBestBean then counts finished hosts and calls
 * fetchBestHost once all have reported. count and hostSpeedBeans only change under the instance
 * lock.
 */
package com.galvatra.mliao.util;

import com.galvatra.mliao.vo.HostSpeedBean;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 获取最快服务器ip
 */
public abstract class TestHostSpeedUtil implements Runnable{

    private List<String> hosts;
    ArrayList<HostSpeedBean> hostSpeedBeans = new ArrayList<>();

    private int port = 0;
    int count = 0;

    public TestHostSpeedUtil(List<String> hosts) {
        this.hosts = hosts;
    }

    public TestHostSpeedUtil(List<String> hosts, int port) {
        this.hosts = hosts;
        this.port = port;
    }

    @Override
    public void run() {
        // A nonzero constructor port applies to every host; otherwise each entry must read
        // host:port. run returns as soon as the threads start. With an empty list no thread
        // starts, so fetchBestHost is never called.
        if (port != 0) {//获取最快的ip
            fetchBestCDN(hosts, port);
        } else {//端口由host中给出
            fetchBestCDN(hosts);
        }
    }

    /**
     * Needs at least three nonzero samples; with fewer, the host still counts as finished but adds
     * no bean. The comparator sorts slowest first, so removing the last and the first elements
     * drops the fastest and the slowest sample.
     */
    private void putHostCost(List<Long> costs, String host, int port) {
        final ArrayList<Long> validCosts = new ArrayList<>();
        int i;
        for (i = 0; i < costs.size(); i++) {
            if (costs.get(i) != 0) {//排除0，
                validCosts.add(costs.get(i));
            }
        }

        if (validCosts.isEmpty() || validCosts.size() <= 2) {
            putHostBestBean(null);
            return;
        }

        //排序
        Collections.sort(validCosts, new Comparator<Long>() {
            @Override
            public int compare(Long lhs, Long rhs) {
                if(rhs.longValue() >= lhs.longValue())
                    return rhs.longValue() > lhs.longValue()?1:0;
                return -1;
            }
        });

        //去掉最大值，去掉最小值
        validCosts.remove(validCosts.size() - 1);
        validCosts.remove(0);
        long total = 0;
        for (i = 0; i < validCosts.size(); i++) {
            total = total + validCosts.get(i);
        }
        // The divisor is validCosts.size(), the number of trimmed valid attempts. For example,
        // costs of 0, 20, 30, 40, 100 with five other zeros give (30 + 40) / 2 = 35.0.
        float num = validCosts.size();
        float avg = total / num;
        HostSpeedBean hostSpeedBean = new HostSpeedBean();
        hostSpeedBean.setHost(host);
        hostSpeedBean.setPort(port);
        hostSpeedBean.setSpeed(avg);
        // Adding back the two trimmed samples makes this the number of nonzero attempts, which is
        // 4 in the example above.
        hostSpeedBean.setValidCount(validCosts.size() + 2);

        putHostBestBean(hostSpeedBean);
    }

    /**
     * 将数据放入集合中，全部host测试完毕后回调最快的host
     * @param hostSpeedBean 不合适的数据为null
     */
    private void putHostBestBean(@Nullable HostSpeedBean hostSpeedBean) {
        if (hostSpeedBean != null) {
            hostSpeedBeans.add(hostSpeedBean);
        }
        count++;
        // count rises once per host whether or not a bean was produced, so a host that failed
        // every attempt still lets completion fire. The winner is the first bean under
        // HostSpeedBean's own ordering.
        if (hosts.size() == count) {//说明测试完毕
            if (!hostSpeedBeans.isEmpty()) {
                Collections.sort(hostSpeedBeans);
                fetchBestHost(hostSpeedBeans.get(0));
            } else {
                fetchBestHost(null);
            }
        }

    }

    private void fetchBestCDN(final List<String> hosts, final int port) {
        for (int i = 0; i < hosts.size(); i++) {
            final int finalI = i;
            Thread thread = new Thread(){
                @Override
                public void run() {
                    connect(hosts.get(finalI), port);
                }
            };
            thread.start();
        }
    }

    /**
     * 根据ip port获取bestCDN
     * @param hosts 格式为host:port
     */

    private void fetchBestCDN(final List<String> hosts) {
        for (int i = 0; i < hosts.size(); i++) {
            final String[] hostPort = hosts.get(i).split(":");
            Thread thread = new Thread(){
                @Override
                public void run() {
                    // A missing colon or a non-numeric port throws in this worker thread. That
                    // host then never reports, so count never reaches the host total.
                    connect(hostPort[0], Integer.valueOf(hostPort[1]));
                }
            };
            thread.start();
        }

    }

    /**
     * 对ip、port进行10次连接，将消耗的时间放入消耗集合中
     */
    private void connect(final String host, final int port) {

        final ArrayList<Long> costs = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Thread thread = new Thread(){
                @Override
                public void run() {
                    connect(host, port, costs);
                }
            };
            thread.start();
        }
    }

    private void connect(String host, int port, ArrayList<Long> costs) {
        if (0 == port) {
            port = 80;
        }
        long start;
        Socket socket = new Socket();
        try {
            // Times are whole milliseconds, so a connect that completes within the same
            // millisecond records 0 and is later treated like a failure.
            start = System.currentTimeMillis();
            socket.connect(new InetSocketAddress(host, port), 500);
            if (socket.isConnected()) {
                long end = System.currentTimeMillis();

                long cost = end - start;
                // The ten attempt threads of one host share costs, so the append and the size
                // check run under the lock. Only the thread whose append reaches 10 calls
                // putHostCost, and the final callback also runs inside this lock on that thread.
                synchronized (this) {
                    costs.add(cost);
                    if (costs.size() == 10) {
                        putHostCost(costs, host, port);
                    }
                }
            } else {
                synchronized (this) {
                    costs.add(0l);
                    if (costs.size() == 10) {
                        putHostCost(costs, host, port);
                    }
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                costs.add(0l);
                if (costs.size() == 10) {
                    putHostCost(costs, host, port);
                }
            }
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public abstract void fetchBestHost(@Nullable HostSpeedBean hostSpeedBean);
}
