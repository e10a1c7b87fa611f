package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend's salary data: the job functions with salaries in a city, the average salary of a
 * function in a city, the statistics of the functions a name matches (average, share of salaries
 * by range, average by work years and by education), all computed from the seeded salary
 * samples; and the take-home pay for a gross salary, from the insurance and housing-fund bases and
 * rate the calculator sends and the seeded contribution and income tax rates.
 */
final class SalaryEndpoints implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        server.on("api/Salar/GetJobFunction", request -> {
            JsonObject salary = server.store.seed("salary");
            JsonArray categories = new JsonArray();
            for (JsonElement element : salary.getAsJsonArray("functions")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                JsonArray functions = new JsonArray();
                for (JsonElement function : category.getAsJsonArray("SecondCodetableList")) {
                    String code = function.getAsJsonObject().get("Code").getAsString();
                    if (!samples(salary, request.get("JobLocationcode"), code).isEmpty()) {
                        functions.add(function);
                    }
                }
                if (functions.size() > 0) {
                    category.add("SecondCodetableList", functions);
                    categories.add(category);
                }
            }
            if (categories.size() == 0) {
                return StubServer.Reply.fail(201, "该地区暂无薪资数据");
            }
            return StubServer.Reply.ok(categories);
        });

        server.on("api/Salar/GetSalar", request -> {
            JsonObject salary = server.store.seed("salary");
            List<JsonObject> found = samples(salary, request.get("JobLocationcode"), request.get("JobFunctioncode"));
            if (found.isEmpty()) {
                return StubServer.Reply.fail(201, "暂无该职能的薪资数据");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Salary", String.valueOf(Math.round(average(found))));
            data.put("JobFunction", name(salary, request.get("JobFunctioncode")));
            String location = "";
            for (JsonElement city : salary.getAsJsonArray("cities")) {
                if (city.getAsJsonObject().get("Code").getAsString().equals(request.get("JobLocationcode"))) {
                    location = city.getAsJsonObject().get("CN").getAsString();
                }
            }
            data.put("JobLocation", location);
            return StubServer.Reply.ok(data);
        });

        server.on("api/Emolument/GetJobFunctionEmolumentList", request -> {
            JsonObject salary = server.store.seed("salary");
            String keyword = request.get("JobFunction").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : salary.getAsJsonArray("samples")) {
                JsonObject sample = element.getAsJsonObject();
                String function = name(salary, sample.get("function").getAsString()).toLowerCase(Locale.ROOT);
                if (!keyword.isEmpty() && function.contains(keyword)) {
                    found.add(sample);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("AverageSalary", found.isEmpty() ? 0 : Math.round(average(found)));
            List<Map<String, Object>> histogram = new ArrayList<>();
            List<Map<String, Object>> years = new ArrayList<>();
            List<Map<String, Object>> educations = new ArrayList<>();
            if (!found.isEmpty()) {
                int from = 0;
                for (JsonElement element : salary.getAsJsonArray("ranges")) {
                    JsonObject range = element.getAsJsonObject();
                    int max = range.get("Max").getAsInt();
                    int count = 0;
                    for (JsonObject sample : found) {
                        int value = sample.get("salary").getAsInt();
                        count += value >= from && value < max ? 1 : 0;
                    }
                    from = max;
                    histogram.add(entry("Seq", range, Math.round(count * 1000f / found.size()) / 10f));
                }
                groups(salary.getAsJsonArray("years"), found, "years", years);
                groups(salary.getAsJsonArray("educations"), found, "education", educations);
            }
            data.put("SalaryHistogramModel", histogram);
            data.put("WorkYearModel", years);
            data.put("EducationModel", educations);
            return StubServer.Reply.ok(data);
        });

        server.on("api/Emolument/GetSalary", request -> {
            JsonObject rates = server.store.seed("salary").getAsJsonObject("rates");
            double gross = number(request.get("salary"));
            double base = base(request.getInt("insuranceType", 1), gross, request.get("customInsurance"), rates.get("minimumBase").getAsDouble());
            double fundBase = base(request.getInt("fundType", 1), gross, request.get("customFund"), rates.get("minimumFundBase").getAsDouble());
            double fundRate = request.getInt("fundType", 1) == 3 ? number(request.get("rateFund")) : rates.get("fund").getAsDouble();
            if (gross <= 0 || base <= 0 || fundBase <= 0 || fundRate <= 0) {
                return StubServer.Reply.fail(201, "请输入正确的工资、缴纳基数和比例");
            }
            boolean local = "true".equalsIgnoreCase(request.get("isShenzhen"));
            double endowment = round(base * rates.get("endowment").getAsDouble());
            double medical = round(base * rates.get(local ? "medical" : "medicalNonLocal").getAsDouble());
            double unemployment = round(base * rates.get("unemployment").getAsDouble());
            double fund = round(fundBase * fundRate);
            double taxable = gross - endowment - medical - unemployment - fund - rates.get("taxThreshold").getAsDouble();
            double tax = 0;
            if (taxable > 0) {
                for (JsonElement element : rates.getAsJsonArray("taxBrackets")) {
                    JsonObject bracket = element.getAsJsonObject();
                    if (taxable <= bracket.get("Max").getAsDouble()) {
                        tax = round(taxable * bracket.get("Rate").getAsDouble() - bracket.get("Deduction").getAsDouble());
                        break;
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("EndowmentInsurance", endowment);
            data.put("MedicalCareInsurance", medical);
            data.put("UnemploymentInsurance", unemployment);
            data.put("AccumulationFund", fund);
            data.put("IncomeTax", tax);
            data.put("AfterTaxSalary", round(gross - endowment - medical - unemployment - fund - tax));
            return StubServer.Reply.ok(data);
        });
    }

    /** The samples of a city and a function. */
    private static List<JsonObject> samples(JsonObject salary, String city, String function) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : salary.getAsJsonArray("samples")) {
            JsonObject sample = element.getAsJsonObject();
            if (sample.get("city").getAsString().equals(city) && sample.get("function").getAsString().equals(function)) {
                found.add(sample);
            }
        }
        return found;
    }

    /** The name of a function code, or "". */
    private static String name(JsonObject salary, String code) {
        for (JsonElement category : salary.getAsJsonArray("functions")) {
            for (JsonElement function : category.getAsJsonObject().getAsJsonArray("SecondCodetableList")) {
                if (function.getAsJsonObject().get("Code").getAsString().equals(code)) {
                    return function.getAsJsonObject().get("CN").getAsString();
                }
            }
        }
        return "";
    }

    private static double average(List<JsonObject> samples) {
        double sum = 0;
        for (JsonObject sample : samples) {
            sum += sample.get("salary").getAsDouble();
        }
        return sum / samples.size();
    }

    /**
     * The average salary of each group that has samples: work years fall in the first group whose
     * Max they are under, education matches the group's Code.
     */
    private static void groups(JsonArray groups, List<JsonObject> samples, String field, List<Map<String, Object>> out) {
        int from = 0;
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            int code = group.get("Code").getAsInt();
            int max = group.has("Max") ? group.get("Max").getAsInt() : 0;
            List<JsonObject> in = new ArrayList<>();
            for (JsonObject sample : samples) {
                int value = sample.get(field).getAsInt();
                if (group.has("Max") ? value >= from && value < max : value == code) {
                    in.add(sample);
                }
            }
            from = max;
            if (!in.isEmpty()) {
                out.add(entry("Code", group, Math.round(average(in))));
            }
        }
    }

    private static Map<String, Object> entry(String order, JsonObject group, float value) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put(order, group.get(order).getAsInt());
        entry.put("Title", group.get("Title").getAsString());
        entry.put("Value", value);
        return entry;
    }

    /** 1: the gross salary; 2: the seeded minimum; 3: the custom base sent. */
    private static double base(int type, double gross, String custom, double minimum) {
        return type == 2 ? minimum : type == 3 ? number(custom) : gross;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
