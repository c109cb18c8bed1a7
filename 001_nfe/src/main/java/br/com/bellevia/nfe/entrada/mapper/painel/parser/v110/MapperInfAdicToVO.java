/*
 * Turns the InfAdic section of a layout 1.10 NF-e into an InfAdicVO. The two text fields
 * infAdFisco and infCpl are transferred directly. Three private helpers turn the ObsCont, ObsFisco
 * and ProcRef lists into VO lists, one VO per element, in the same order. Each helper catches its
 * own exceptions, logs them and rethrows MapperExportacaoException, and the top-level method then
 * logs and wraps again under INFADIC.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.InfAdicVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ObsContVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ObsFiscoVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ProcRefVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperInfAdicToVO {

	private static Logger logger = Logger.getLogger(MapperInfAdicToVO.class.getName());

	private MapperInfAdicToVO() {

	}

	public static InfAdicVO mapperInfAdicToVO(TNFe.InfNFe.InfAdic infAdic) throws MapperExportacaoException {

		try {

			// The result is null only for a missing section. Past this check, each helper receives
			// a non-null infAdic.
			if (infAdic == null) {
				return null;
			}

			InfAdicVO vo = new InfAdicVO();

			vo.setInfAdFisco(infAdic.getInfAdFisco());
			vo.setInfCpl(infAdic.getInfCpl());
			// Each helper takes the whole InfAdic and reads its own list. They run in this order,
			// so a failure in ObsCont skips the ObsFisco and ProcRef mapping.
			vo.setObsCont(mapperObsCont(infAdic));
			vo.setObsFisco(mapperObsFisco(infAdic));
			vo.setProcRef(mapperProcRef(infAdic));

			return vo;

		} catch (Exception e) {

			logger.error(ParserUtil.msgErroParser("INFADIC"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("INFADIC"), e);
		}

	}

	private static List<ObsContVO> mapperObsCont(TNFe.InfNFe.InfAdic infAdic) throws MapperExportacaoException {

		// The list starts empty, so an empty ObsCont list yields an empty, non-null result. For
		// example, two observations give two ObsContVO whose xCampo and xTexto follow the input
		// order.
		List<ObsContVO> listaRet = new ArrayList<ObsContVO>();

		try {
			for (TNFe.InfNFe.InfAdic.ObsCont obsCont : infAdic.getObsCont()) {

				ObsContVO vo = new ObsContVO();

				vo.setxCampo(obsCont.getXCampo());
				vo.setxTexto(obsCont.getXTexto());

				listaRet.add(vo);
			}

			return listaRet;

		} catch (Exception e) {

			logger.error(ParserUtil.msgErroParser("ObsCont"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ObsCont"), e);
		}

	}

	private static List<ObsFiscoVO> mapperObsFisco(TNFe.InfNFe.InfAdic infAdic) throws MapperExportacaoException {

		// This helper has the same shape as mapperObsCont, applied to the ObsFisco entries.
		List<ObsFiscoVO> listaRet = new ArrayList<ObsFiscoVO>();

		try {
			for (TNFe.InfNFe.InfAdic.ObsFisco obsFisco : infAdic.getObsFisco()) {

				ObsFiscoVO vo = new ObsFiscoVO();

				vo.setxCampo(obsFisco.getXCampo());
				vo.setxTexto(obsFisco.getXTexto());

				listaRet.add(vo);
			}

			return listaRet;

		} catch (Exception e) {

			logger.error(ParserUtil.msgErroParser("ObsFisco"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ObsFisco"), e);
		}

	}

	private static List<ProcRefVO> mapperProcRef(TNFe.InfNFe.InfAdic infAdic) throws MapperExportacaoException {

		// Each ProcRef entry keeps its nProc and indProc in its own ProcRefVO.
		List<ProcRefVO> listaRet = new ArrayList<ProcRefVO>();

		try {
			for (TNFe.InfNFe.InfAdic.ProcRef procRef : infAdic.getProcRef()) {

				ProcRefVO vo = new ProcRefVO();

				vo.setIndProc(procRef.getIndProc());
				vo.setnProc(procRef.getNProc());

				listaRet.add(vo);
			}

			return listaRet;

		} catch (Exception e) {

			// This helper reports its failures under the label DUP, so log entries for ProcRef
			// problems carry that label.
			logger.error(ParserUtil.msgErroParser("DUP"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DUP"), e);
		}

	}

}
