/*
 * Finds one address for this machine and derives from it both the IP text and the hardware address
 * of the interface that holds it. Both public methods call getHostIP again on each call, so every
 * call probes the network anew, and both return null when no address is found. getMacAddress looks
 * up the interface bound to the chosen address and formats its bytes as dash-separated hex.
 */
package com.zalmedex.open.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

/**
 * @Description 获取 IP地址和MAC地址
 */

public class HostAddressUtil {


    private static InetAddress getHostIP() {
// 流程
// 1- 先取本机地址,为空、超过15位或为127.0.0.1时再遍历网卡
// 2- 过滤掉非正常IP地址
// 3- 取第一个符合条件的地址
        try {
            InetAddress localhost = InetAddress.getLocalHost();
            String localTemp= localhost.getHostAddress();
            if(null == localTemp || localTemp.length()>15 || "127.0.0.1".equals(localTemp)){
                Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
                // 1- 遍历所有网卡
                while(netInterfaces.hasMoreElements()){
                    // 2- 获取网络接口
                    NetworkInterface  nInter=netInterfaces.nextElement();
                    // 3- 获取绑定的IP列表
                    Enumeration<InetAddress>  inetAddresses=nInter.getInetAddresses();
                    while(inetAddresses.hasMoreElements()){
                        // 4- 取IPV4长度以内的非回环地址
                        InetAddress  inetAddress=inetAddresses.nextElement();
                        localTemp =inetAddress.getHostAddress();
                        // The first address that passes this test is returned, in the order the
                        // platform lists interfaces and their addresses.
                        if(null != localTemp && localTemp.length()<16 && !("127.0.0.1".equals(localTemp))){
                            return inetAddress;
                        }
                    }
                }
                return null;
            }else{
                return localhost;
            }
        } catch (UnknownHostException e) {
            // Lookup failures are only printed, so callers see them as a null result.
            e.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取ip地址
     *
     * @return
     */
    public static String getIpAddress(){
        InetAddress localhost = getHostIP();
        if (null != localhost) {
            return localhost.getHostAddress();
        }
        return null;
    }

    /**
     * 获取 MAC 地址作为机器id
     *
     * @return
     */
    public static String getMacAddress() {
        InetAddress localhost = getHostIP();
        // Returns null when there is no host address, but returns "" when no interface holds the
        // address or the interface has no hardware address.
        if (null == localhost) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        try {
            //  1- 通过ip获取网卡对象
            NetworkInterface network = NetworkInterface.getByInetAddress(localhost);
            //  2- 获取mac地址
            byte[] mac = null == network ? null : network.getHardwareAddress();
            if (null != mac) {
                // 3- mac转换字符串
                for (int i = 0; i < mac.length; i++) {
                    // Each byte becomes two upper-case hex digits, with a dash between bytes. For
                    // example, bytes 0x00, 0x1A and 0xFF give "00-1A-FF", and a negative byte
                    // prints as its unsigned value.
                    sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
