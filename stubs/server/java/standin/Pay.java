// Part of the stand-in backend: the payment servers. The pay checks before paying
// (flight_pay_checkprice, pay_treasure_url), the WeChat order (weixin_pay_url) and the UnionPay
// front end's order submission (/qzjy/MerOrderAction/deal.action, XML). Each answer is computed from
// the order as the member centre keeps it (MemberCentre.order; order_pay_check_url is answered
// there) and data/pay.json (merchant ids). Nothing here marks an order paid: the payment stand-ins
// answer unpaid.
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Pay {
	static void register() throws Exception {
		Backend.page(Home.V1 + "flight_pay_checkprice.do", req -> {
			JsonObject info = req.has("OrderInfo") ? req.getAsJsonObject("OrderInfo") : new JsonObject();
			JsonObject o = order(str(info, "orderno"));
			JsonObject r = new JsonObject();
			if (o == null || !"GJ".equals(str(o, "channel"))) {
				r.addProperty("isCanPay", false);
				return r;
			}
			// The booking (PNR) holds ("0") while the order waits for payment, and lapses ("2") otherwise.
			r.addProperty("validateFLG", payable(o) ? "0" : "2");
			r.addProperty("isCanPay", payable(o));
			r.addProperty("needPay", String.valueOf(due(o)));
			return r;
		});
		// The check before each pay method: the order must be payable for the amount due.
		Backend.page(Home.V1 + "pay_treasure_url.do", req -> {
			JsonObject o = order(str(req, "order_id"));
			JsonObject r = new JsonObject();
			boolean ok = o != null && payable(o) && sameAmount(o, str(req, "price"));
			r.addProperty("status", String.valueOf(ok));
			if (o != null) {
				r.addProperty("outTradeNo", str(o, "order_id"));
				r.addProperty("subject", str(o, "product_name"));
				r.addProperty("body", str(o, "product_name"));
				r.addProperty("seller_email", data().get("seller_email").getAsString());
			}
			return r;
		});
		// WeChat order (GET ?order_price=&product_name=&order_no=): a prepay id for a payable order.
		Backend.page(Home.V1 + "weixin_pay_url.do", req -> {
			JsonObject o = order(str(req, "order_no"));
			boolean ok = o != null && payable(o) && sameAmount(o, str(req, "order_price"));
			JsonObject wx = data().getAsJsonObject("wechat");
			JsonObject r = new JsonObject();
			r.addProperty("status", ok);
			String[] keys = {"appId", "partnerId", "prepayId", "nonceStr", "timeStamp", "packageValue", "sign"};
			for (String k : keys) {
				r.addProperty(k, "");
			}
			if (ok) {
				r.addProperty("appId", wx.get("appId").getAsString());
				r.addProperty("partnerId", wx.get("partnerId").getAsString());
				r.addProperty("prepayId", "wx" + Backend.md5(str(req, "order_no") + str(req, "order_price")).substring(0, 24));
				r.addProperty("nonceStr", Backend.md5(str(req, "order_no")).substring(0, 16));
				r.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
				r.addProperty("packageValue", wx.get("package").getAsString());
				r.addProperty("sign", Backend.md5("appid=" + str(r, "appId") + "&noncestr=" + str(r, "nonceStr")
						+ "&package=" + str(r, "packageValue") + "&partnerid=" + str(r, "partnerId")
						+ "&prepayid=" + str(r, "prepayId") + "&timestamp=" + str(r, "timeStamp")).toUpperCase());
			}
			return r;
		});
		// UnionPay front end: SubmitOrder.Req (XML) -> SubmitOrder.Rsp with the merchant's order.
		Backend.raw("/qzjy/MerOrderAction/deal\\.action", (ex, body) -> {
			String xml = new String(body, StandardCharsets.UTF_8);
			String merchantId = tag(xml, "merchantId");
			boolean known = data().getAsJsonObject("unionpay").get("merchantId").getAsString().equals(merchantId);
			boolean ok = known && !tag(xml, "merchantOrderId").isEmpty() && Tours.num(tag(xml, "merchantOrderAmt")) > 0;
			String rsp = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"SubmitOrder.Rsp\" version=\"1.0.0\">"
					+ "<merchantId>" + merchantId + "</merchantId>"
					+ "<merchantOrderId>" + (ok ? tag(xml, "merchantOrderId") : "") + "</merchantOrderId>"
					+ "<merchantOrderTime>" + (ok ? tag(xml, "merchantOrderTime") : "") + "</merchantOrderTime>"
					+ "<respCode>" + (ok ? "0000" : "9999") + "</respCode>"
					+ "<respDesc>" + (ok ? "成功" : "商户或订单无效") + "</respDesc></upomp>";
			Backend.send(ex, 200, "text/xml", rsp.getBytes(StandardCharsets.UTF_8));
		});
	}

	private static JsonObject data() throws Exception {
		return Backend.json("pay.json").getAsJsonObject();
	}

	/** The order with this id, as the member centre keeps it (its rows: price, unpay, receive, canPay). */
	static JsonObject order(String id) throws Exception {
		return id.isEmpty() ? null : MemberCentre.order(id);
	}

	private static boolean payable(JsonObject o) {
		return o.get("canPay").getAsBoolean();
	}

	/** What is still due: the unpaid amount, or the price when none is kept. */
	private static double due(JsonObject o) {
		double unpay = o.get("unpay").getAsDouble();
		return unpay > 0 ? unpay : o.get("price").getAsDouble();
	}

	/** The amount asked must be what is still due. */
	private static boolean sameAmount(JsonObject o, String asked) {
		return Math.abs(due(o) - Tours.num(asked)) < 0.01;
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}
}
